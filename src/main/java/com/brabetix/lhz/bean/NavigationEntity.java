package com.brabetix.lhz.bean;

/**
 * One home screen tab, by its name.
 */
public class NavigationEntity extends BaseEntity {
    private String name;

    public NavigationEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
