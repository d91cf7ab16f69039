/*
 * Fans out harvest actions (praise, cancelled praise, comment, share, delete) to registered
 * listeners. A caller invokes one of the public did... methods, which wraps its arguments in a
 * private HarvestEvent tagged with a type and posts it on this manager's own EventBus. That bus
 * delivers it back to onEventMainThread, which switches on the type and calls the matching method
 * on every listener. A listener must be added through addListener before an action is posted, or
 * it misses that action.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesShareEntity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HarvestEventManager implements Serializable{
    /**
     * volatile is needed for the double-checked locking in getDefault, so another thread never
     * sees a reference to a half-built instance.
     */
    private static volatile HarvestEventManager defaultInstance = null;
    public interface HarvestEventListener{
        public void didPraisedHarvest(CatchesEntity catchesEntity);
        public void didCancelPraisedHarvest(CatchesEntity catchesEntity);
        public void didCommentHarvest(CatchesEntity catchesEntity);
        public void didSharedHarvest(CatchesShareEntity shareEntity, CatchesEntity catchesEntity);
        public void didDeleteHarvest(String harvestUUID);
    }
    /**
     * A plain ArrayList: it allows duplicates and is not synchronized, so adding and removing
     * should happen on the same thread that dispatches, the main thread.
     */
    List<HarvestEventListener> listeners = new ArrayList<HarvestEventListener>();
    /**
     * A private bus rather than the shared default one, so only events posted through this manager
     * reach its handler, and no other subscriber receives them.
     */
    private EventBus eventBus = new EventBus();
    private enum HarvestEventType{
        HarvestEventPraised, HarvestEventCancelPraised, HarvestEventComment, HarvestEventShared, HarvestEventDeleted
    }
    /**
     * Non-static inner type, so each event holds a reference to the manager that created it. Only
     * the fields that suit its type are set; the others stay null.
     */
    private class HarvestEvent {
        private HarvestEventType eventType;
        private CatchesEntity catchesEntity;
        private CatchesShareEntity shareEntity;
        private String catchesUUID;
        public HarvestEventType getEventType(){
            return eventType;
        }
        public HarvestEvent(HarvestEventType eventType){
            this.eventType = eventType;
        }
        public CatchesEntity getCatchesEntity() {
            return catchesEntity;
        }
        public void setCatchesEntity(CatchesEntity catchesEntity) {
            this.catchesEntity = catchesEntity;
        }
        public CatchesShareEntity getShareEntity() {
            return shareEntity;
        }
        public void setShareEntity(CatchesShareEntity shareEntity) {
            this.shareEntity = shareEntity;
        }
        public String getCatchesUUID() {
            return catchesUUID;
        }
        public void setCatchesUUID(String catchesUUID) {
            this.catchesUUID = catchesUUID;
        }
    }
    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * that both passed the first check from creating two managers.
     */
    public static HarvestEventManager getDefault(){
        if(defaultInstance == null){
            synchronized (HarvestEventManager.class){
                if(defaultInstance == null){
                    defaultInstance = new HarvestEventManager();
                }
            }
        }
        return defaultInstance;
    }
    /**
     * The constructor is public, so code may create further managers. Each one registers with its
     * own bus and keeps its own listener list, apart from the getDefault instance.
     */
    public HarvestEventManager(){
        eventBus.register(this);
    }
    /**
     * Adding the same listener twice makes it receive each event twice. removeListener drops only
     * one occurrence per call.
     */
    public void addListener(HarvestEventListener listener){
        listeners.add(listener);
    }
    public void removeListener(HarvestEventListener listener){
        listeners.remove(listener);
    }

//接受EventBus分发的事件，这里只是对应方法的回调
    public void onEventMainThread(HarvestEvent event){
        switch (event.getEventType()){
            case HarvestEventPraised:{
                // A listener must not add or remove listeners from inside a callback: the for-each
                // iterator over the ArrayList would then throw ConcurrentModificationException.
                for(HarvestEventListener listener : listeners){
                    listener.didPraisedHarvest(event.getCatchesEntity());
                }
            }
            break;
            case HarvestEventCancelPraised:{
                for(HarvestEventListener listener : listeners){
                    listener.didCancelPraisedHarvest(event.getCatchesEntity());
                }
            }
            break;
            case HarvestEventComment:{
                for(HarvestEventListener listener : listeners){
                    listener.didCommentHarvest(event.getCatchesEntity());
                }
            }
            break;
            case HarvestEventShared:{
                for(HarvestEventListener listener : listeners){
                    listener.didSharedHarvest(event.getShareEntity(), event.getCatchesEntity());
                }
            }
            break;
            case HarvestEventDeleted:{
                for(HarvestEventListener listener : listeners){
                    listener.didDeleteHarvest(event.getCatchesUUID());
                }
            }
            break;
        }
    }
//方便调用
    public void didPraisedHarvest(CatchesEntity catchesEntity){
        HarvestEvent event =new HarvestEvent(HarvestEventType.HarvestEventPraised);
        event.setCatchesEntity(catchesEntity);
        eventBus.post(event);
    }
    public void didCancelPraisedHarvest(CatchesEntity catchesEntity){
        HarvestEvent event = new HarvestEvent(HarvestEventType.HarvestEventCancelPraised);
        event.setCatchesEntity(catchesEntity);
        eventBus.post(event);
    }
    public void didCommentHarvest(CatchesEntity catchesEntity){
        HarvestEvent event = new HarvestEvent(HarvestEventType.HarvestEventComment);
        event.setCatchesEntity(catchesEntity);
        eventBus.post(event);
    }
    /**
     * The only type that sets two fields; listeners receive the share entity first, then the
     * harvest.
     */
    public void didSharedHarvest(CatchesShareEntity shareEntity, CatchesEntity catchesEntity){
        HarvestEvent event = new HarvestEvent(HarvestEventType.HarvestEventShared);
        event.setShareEntity(shareEntity);
        event.setCatchesEntity(catchesEntity);
        eventBus.post(event);
    }
    /**
     * Only the UUID is set, so a delete event carries no CatchesEntity and listeners get just the
     * identifier.
     */
    public void didDeleteHarvest(String harvestUUID){
        HarvestEvent event = new HarvestEvent(HarvestEventType.HarvestEventDeleted);
        event.setCatchesUUID(harvestUUID);
        eventBus.post(event);
    }
}
