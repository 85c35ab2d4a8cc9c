/*
 * Groups market listings: rotation and selected entries as SelectedMarketBean lists, packages and
 * tasks in newest, hottest and all variants, shop task and package lists, and a plain task list.
 * Every getter except getTasks returns its field as stored, which may be null.
 */
package com.jalnoto.pmcs.http.response.commoncontents;

import com.jalnoto.pmcs.http.response.PackageBean;
import com.jalnoto.pmcs.http.response.TaskInfoBean;
import com.jalnoto.pmcs.http.response.market.SelectedMarketBean;

import java.util.ArrayList;
import java.util.List;

public class MarketHttpContents {

    private List<TaskInfoBean> tasks;
    private List<SelectedMarketBean> rotations;

    private List<SelectedMarketBean> selectedPackage;
    private List<SelectedMarketBean> selectedSignUser;
    private List<SelectedMarketBean> selectedTask;


    private List<PackageBean> packagesnew;//最新
    private List<PackageBean> packagesall; //全部
    private List<PackageBean> packageshot; //最热


    private List<TaskInfoBean> tasksnew;//最新
    private List<TaskInfoBean> tasksshot; //最热
    private List<TaskInfoBean> tasksall;

    private List<TaskInfoBean> shoptasks;
    private List<PackageBean> shoppackages;

    public List<SelectedMarketBean> getRotations() {
        return rotations;
    }

    public List<SelectedMarketBean> getSelectedPackage() {
        return selectedPackage;
    }

    public List<SelectedMarketBean> getSelectedSignUser() {
        return selectedSignUser;
    }

    public List<SelectedMarketBean> getSelectedTask() {
        return selectedTask;
    }

    public List<PackageBean> getPackagesnew() {
        return packagesnew;
    }

    public List<PackageBean> getPackageshot() {
        return packageshot;
    }

    public List<PackageBean> getPackagesall() {
        return packagesall;
    }

    public List<TaskInfoBean> getTasksnew() {
        return tasksnew;
    }

    public List<TaskInfoBean> getTasksshot() {
        return tasksshot;
    }

    public List<TaskInfoBean> getTasksall() {
        return tasksall;
    }

    public List<TaskInfoBean> getShoptasks() {
        return shoptasks;
    }

    public List<PackageBean> getShoppackages() {
        return shoppackages;
    }

    /**
     * Creates and stores an empty list on the first call when tasks is null, so this getter never
     * returns null and items added to the returned list stay in the object. For example, two calls
     * with tasks unset return the same empty list instance.
     */
    public List<TaskInfoBean> getTasks() {
        if(tasks==null)
            tasks=new ArrayList<>();
        return tasks;
    }

}
