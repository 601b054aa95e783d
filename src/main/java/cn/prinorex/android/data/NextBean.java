/*
 * Public-field holder for one item's data: book numbers, grade, period, order, id, picture,
 * product name and a creation value, with a toString that prints every field.
 */
package cn.prinorex.android.data;

public class NextBean {

    public int book;
    public int bookV;
    public int bookVersion;
    public long created;
    public String description;
    public int grade;
    public String id;
    public int order;
    public int period;
    public String picture;
    public String productName;
    public String yxEngModel;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null description
        // prints as description='null'.
        return "NextBean{" +
                "book=" + book +
                ", bookV=" + bookV +
                ", bookVersion=" + bookVersion +
                ", created=" + created +
                ", description='" + description + '\'' +
                ", grade=" + grade +
                ", id='" + id + '\'' +
                ", order=" + order +
                ", period=" + period +
                ", picture='" + picture + '\'' +
                ", productName='" + productName + '\'' +
                ", yxEngModel='" + yxEngModel + '\'' +
                '}';
    }
}
