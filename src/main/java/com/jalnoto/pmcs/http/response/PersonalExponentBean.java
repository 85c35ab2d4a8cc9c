/*
 * Holds six integer scores and, for each, a matching maximum, all with plain setters and getters.
 * Each value field pairs with the field of the same name plus the suffix max, and the class keeps
 * no link between them: it neither clamps a score to its maximum nor checks that a maximum is
 * positive. Code that turns a pair into a proportion, such as knowledge 30 over knowledgemax 60
 * giving one half, must guard against a zero maximum itself, since every field starts at 0 until
 * set.
 */
package com.jalnoto.pmcs.http.response;

/**
 * 个人能力指数对象
 */
public final class PersonalExponentBean {

    /**
     * The six score fields, listed in the same order as the six max fields below. Adding a measure
     * means adding both a value field and a max field, each with a setter and getter.
     */
    private int humanrelations;
    private int knowledge;
    private int taskactive;
    private int teamnum;
    private int workefficiency;
    private int workingpressure;
    private int humanrelationsmax;
    private int knowledgemax;
    private int taskactivemax;
    private int teamnummax;
    private int workefficiencymax;
    private int workingpressuremax;

    public void setHumanrelations(int humanrelations) {
        this.humanrelations = humanrelations;
    }

    public void setHumanrelationsmax(int humanrelationsmax) {
        this.humanrelationsmax = humanrelationsmax;
    }

    public void setKnowledge(int knowledge) {
        this.knowledge = knowledge;
    }

    public void setKnowledgemax(int knowledgemax) {
        this.knowledgemax = knowledgemax;
    }

    public void setTaskactive(int taskactive) {
        this.taskactive = taskactive;
    }

    public void setTaskactivemax(int taskactivemax) {
        this.taskactivemax = taskactivemax;
    }

    public void setTeamnum(int teamnum) {
        this.teamnum = teamnum;
    }

    public void setTeamnummax(int teamnummax) {
        this.teamnummax = teamnummax;
    }

    public void setWorkefficiency(int workefficiency) {
        this.workefficiency = workefficiency;
    }

    public void setWorkefficiencymax(int workefficiencymax) {
        this.workefficiencymax = workefficiencymax;
    }

    public void setWorkingpressure(int workingpressure) {
        this.workingpressure = workingpressure;
    }

    public void setWorkingpressuremax(int workingpressuremax) {
        this.workingpressuremax = workingpressuremax;
    }

    public int getHumanrelations() {
        return humanrelations;
    }

    public int getHumanrelationsmax() {
        return humanrelationsmax;
    }

    public int getKnowledge() {
        return knowledge;
    }

    public int getKnowledgemax() {
        return knowledgemax;
    }

    public int getTaskactive() {
        return taskactive;
    }

    public int getTaskactivemax() {
        return taskactivemax;
    }

    public int getTeamnum() {
        return teamnum;
    }

    public int getTeamnummax() {
        return teamnummax;
    }

    public int getWorkefficiency() {
        return workefficiency;
    }

    public int getWorkefficiencymax() {
        return workefficiencymax;
    }

    public int getWorkingpressure() {
        return workingpressure;
    }

    public int getWorkingpressuremax() {
        return workingpressuremax;
    }
}
