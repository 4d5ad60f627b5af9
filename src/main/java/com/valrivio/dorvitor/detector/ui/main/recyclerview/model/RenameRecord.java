package com.valrivio.dorvitor.detector.ui.main.recyclerview.model;

import org.litepal.crud.LitePalSupport;

/**
 * A name the user gave a device, matched by its address or its unique id.
 */
public class RenameRecord extends LitePalSupport {
    private Long id;
    private String name;
    private String address;
    private String uniqueId;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
