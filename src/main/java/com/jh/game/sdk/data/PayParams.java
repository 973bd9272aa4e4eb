/*
 * Holds one purchase request's values for IPay.pay: the product, order, price, product name and
 * extension text, plus the level, id and name of the buying role and its server. Only the first
 * five fields have getters; the role and server fields are set through setters alone. All fields
 * start as null or zero until set.
 */
package com.jh.game.sdk.data;

public class PayParams {
    private String productId;
    private String orderID;
    /**
     * A whole int, so no fractional price fits, and nothing here checks its sign or range.
     */
    private int price;
    private String productName;
    private String extension;
    private int roleLevel;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
