package cn.prinorex.android.data.dayi;

import java.io.Serializable;

/**
 * The Q&A order just created: its id is what the Alipay and WeChat pay calls take, and price is
 * the amount shown in the pay dialog.
 */
public class DYPayMoneyOrderBean implements Serializable {
    private String id;//订单id
    /**
     * Kept as the server's string; it is not parsed or rounded here.
     */
    private String price;//订单金额

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
