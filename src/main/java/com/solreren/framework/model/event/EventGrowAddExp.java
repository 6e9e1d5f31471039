/*
 * Serializable event payload holding one mutable int, addExp, set by the constructor or the
 * setter; toString renders it as EventGrowAddExp{addExp=N}.
 */
package com.solreren.framework.model.event;

public class EventGrowAddExp extends SuperBean {
    private int addExp;

    public EventGrowAddExp(int addExp) {
        this.addExp = addExp;
    }

    public int getAddExp() {
        return addExp;
    }

    public void setAddExp(int addExp) {
        this.addExp = addExp;
    }

    @Override
    public String toString() {
        return "EventGrowAddExp{" +
                "addExp=" + addExp +
                '}';
    }
}
