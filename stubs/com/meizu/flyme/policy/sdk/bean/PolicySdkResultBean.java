/*
 * Stand-in for the maker's privacy-policy SDK bean
 * com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean: the result handed to a caller's callback
 * (code 0 = success, the policy page URL and data).
 */
package com.meizu.flyme.policy.sdk.bean;

public class PolicySdkResultBean {
    private int code;
    private String policyUrl;
    private PolicyData policyData;
    private boolean policyNewest;
    private Object policyHistoryListResponse;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getPolicyUrl() { return policyUrl; }
    public void setPolicyUrl(String policyUrl) { this.policyUrl = policyUrl; }
    public PolicyData getPolicyData() { return policyData; }
    public void setPolicyData(PolicyData policyData) { this.policyData = policyData; }
    public boolean getPolicyNewest() { return policyNewest; }
    public void setPolicyNewest(boolean policyNewest) { this.policyNewest = policyNewest; }
    public Object getPolicyHistoryListResponse() { return policyHistoryListResponse; }
    public void setPolicyHistoryListResponse(Object response) { this.policyHistoryListResponse = response; }
}
