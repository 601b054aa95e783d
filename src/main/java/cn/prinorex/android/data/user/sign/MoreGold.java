package cn.prinorex.android.data.user.sign;

import java.util.Map;

/**
 * Today's gold statistics: the total earned today and the gold tasks, keyed by their numeric
 * type, split into module tasks (modelStat) and other tasks (typeStat).
 */
public class MoreGold {
    private int total;
    /**
     * Keys are the task types as strings, not ints. Either map is null when the JSON omits it.
     */
    private Map<String, MoreGoldBean> modelStat, typeStat;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Map<String, MoreGoldBean> getModelStat() {
        return modelStat;
    }

    public void setModelStat(Map<String, MoreGoldBean> modelStat) {
        this.modelStat = modelStat;
    }

    public Map<String, MoreGoldBean> getTypeStat() {
        return typeStat;
    }

    public void setTypeStat(Map<String, MoreGoldBean> typeStat) {
        this.typeStat = typeStat;
    }
}
