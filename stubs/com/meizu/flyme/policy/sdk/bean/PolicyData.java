/*
 * Stand-in for the maker's privacy-policy SDK bean com.meizu.flyme.policy.sdk.bean.PolicyData:
 * one policy page (its URL and version).
 */
package com.meizu.flyme.policy.sdk.bean;

public class PolicyData {
    private String policyUrl;
    private String version;

    public String getPolicyUrl() { return policyUrl; }
    public void setPolicyUrl(String policyUrl) { this.policyUrl = policyUrl; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
}
