package cn.prinorex.android.data.address;

import java.io.Serializable;

/**
 * A shipping address. Serializable so it can travel in an Intent (edit screen, picked address).
 * The province key is spelled "provice" as the server names it; defaultValue 1 marks the default.
 */
public class AddressBean implements Serializable {
    /**
     * Every field is a String or an int, so the default Java serialization carries the whole
     * address in an Intent.
     */
    private String id;
    private String name;
    private String phone;
    /**
     * Keep the misspelling, because the field name has to match the server's key.
     */
    private String provice;
    private String city;
    private String area;
    private String address;
    /**
     * An int, not a boolean: 1 marks the default address, and any other value means it is not the
     * default.
     */
    private int defaultValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }
}
