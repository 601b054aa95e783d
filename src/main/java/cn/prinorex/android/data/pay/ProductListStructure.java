/*
 * Answer type for the package list: the inherited rows holds the Product entries, each a plain
 * holder with an id, a name and a price.
 */
package cn.prinorex.android.data.pay;

import cn.prinorex.android.data.BaseBean;

import java.util.List;

/**
 * The Q&A packages on sale (大疑的商品列表): rows holds one Product per package.
 */
public class ProductListStructure extends BaseBean<List<ProductListStructure.Product>> {

    /**
     * Static nested, so a Product can be created without a ProductListStructure instance.
     */
    public static class Product {
        private String id;//商品id
        private String name;//套餐名称
        /**
         * Kept as text and never parsed here, so checking its format falls to whoever reads it.
         */
        private String price;//价格（元）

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
