/*
 * One type serves every role, so any field missing from a role's answer keeps its Java default:
 * null for the strings and 0 for goldCount. The getters and setters check nothing.
 */
package cn.prinorex.android.data.user;

/**
 * A user's profile as the three role endpoints return it (student, parent, teacher); passport and
 * gradeName come only for students. The field names are the JSON keys, addressProvice spelled so.
 */
public class UserMessageBean {
    /**
     * An int, unlike the gold amounts in the history and task rows, which arrive as strings. A
     * missing value reads as 0, not as absent.
     */
    private int goldCount;
    /**
     * The address comes as three separate strings (province, city and area), and joining them for
     * display is left to the caller. The accessors for addressProvice keep the same spelling.
     */
    private String name, phone, passport, picture, addressProvice, addressCity, addressArea, gradeName;

    public int getGoldCount() {
        return goldCount;
    }

    public void setGoldCount(int goldCount) {
        this.goldCount = goldCount;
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

    /**
     * Null for parents and teachers, because their answers carry no passport.
     */
    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getAddressProvice() {
        return addressProvice;
    }

    public void setAddressProvice(String addressProvice) {
        this.addressProvice = addressProvice;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressArea() {
        return addressArea;
    }

    public void setAddressArea(String addressArea) {
        this.addressArea = addressArea;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
