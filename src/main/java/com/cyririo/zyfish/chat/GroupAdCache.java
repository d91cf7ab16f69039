/*
 * Holds a lazily created process-wide instance with a per-group update check that returns true for
 * every group and a timestamp hook with an empty body.
 */
package com.cyririo.zyfish.chat;

import java.util.HashMap;

public class GroupAdCache {


    private HashMap cache= new HashMap();
    /**
     * volatile lets the double-checked lock in getDefaultCache publish a fully built instance.
     */
    private volatile static GroupAdCache defaultInstance;

    public static GroupAdCache getDefaultCache(){
        if(defaultInstance == null){
            synchronized (GroupAdCache.class){
                if(defaultInstance == null ){
                    defaultInstance = new GroupAdCache();
                }
            }
        }
        return defaultInstance;
    }



   public boolean shouldUpdateAdOfGroup(String groupId){
       return true;
   }

   public void updateTimeForGroup(String groupId){

   }
}
