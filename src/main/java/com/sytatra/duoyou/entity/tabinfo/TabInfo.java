package com.sytatra.duoyou.entity.tabinfo;

public class TabInfo {
    public int num;
    public String name;
    public int normalIcon;
    public int selectedIcon;
}
