package cn.prinorex.android.data.classes;

import java.io.Serializable;

/**
 * A class the student belongs to, from the JS "classes" list; Serializable because the list is
 * passed to WritingPhotoActivity as an Intent extra.
 */
public class Classes implements Serializable {

    /**
     * Both fields are Strings, so a list of these serializes whole into the Intent extra.
     */
    private String id;
    private String name;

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
}
