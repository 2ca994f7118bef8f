/*
 * Groups ServiceDetail entries under a named category and defines equality by name alone.
 */
package com.fenvemex.patient.module.service.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 服务大类型，包含其下的服务列表
 */
public class ServiceType {
    private String name;
    private String icon;
    /**
     * Starts empty, though setList can replace it with null.
     */
    private List<ServiceDetail> list = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<ServiceDetail> getList() {
        return list;
    }

    public void setList(List<ServiceDetail> list) {
        this.list = list;
    }

    /**
     * 以名称区分类型：ServiceListPresenter用indexOf在新列表中找到页面传入的类型
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Lists and icons are ignored, so two types with the same name but different services are
        // equal; two null names are also equal under Objects.equals.
        return Objects.equals(name, ((ServiceType) o).name);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal types give equal hash codes.
        return Objects.hash(name);
    }
}
