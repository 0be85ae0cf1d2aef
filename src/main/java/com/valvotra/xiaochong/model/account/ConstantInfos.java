/*
 * Holds the four option lists used for profile choices: gender, age, education and job, each as
 * ConstantItem entries.
 */
package com.valvotra.xiaochong.model.account;

import java.util.List;

public class ConstantInfos {
    //性别
    private List<ConstantItem> genders;
    //年龄
    private List<ConstantItem> ages;
    //教育
    private List<ConstantItem> edus;
    //职业
    private List<ConstantItem> jobs;

    /**
     * Returns the stored list itself, or null if it was never set; the same holds for the other
     * getters.
     */
    public List<ConstantItem> getGenders() {
        return genders;
    }

    public void setGenders(List<ConstantItem> genders) {
        this.genders = genders;
    }

    public List<ConstantItem> getAges() {
        return ages;
    }

    public void setAges(List<ConstantItem> ages) {
        this.ages = ages;
    }

    public List<ConstantItem> getEdus() {
        return edus;
    }

    public void setEdus(List<ConstantItem> edus) {
        this.edus = edus;
    }

    public List<ConstantItem> getJobs() {
        return jobs;
    }

    public void setJobs(List<ConstantItem> jobs) {
        this.jobs = jobs;
    }
}
