/*
 * Gson model of a yes/no reply; a missing "result" key leaves the primitive at false, so
 * isSuccessful reports failure.
 */
package com.obledor.obledor.v2.data.model;

import com.google.gson.annotations.SerializedName;

public class Result {
    
    @SerializedName("result")
    private boolean result;
    
    public boolean isSuccessful(){
        return result;
    }
    
    public void setSuccess(boolean res){
        this.result = res;
    }
}
