// Stand-in for the SwiftPass (威富通) SDK's pay request, which is not served.
package com.switfpass.pay.bean;

public class RequestMsg {
    public double money;
    public String tokenId;
    public String outTradeNo;
    public String tradeType;

    public void setMoney(double money) {
        this.money = money;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
