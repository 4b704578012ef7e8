/*
 * Keeps a cached list of leaderboards with an overall time window and decides which entries are
 * still current. updateTime folds the entries' start and end times into mStartTime and mEndTime
 * and drops entries lacking either. updateList checks the current time against that window, then
 * against each entry's own window, and records in mNeedShowCache whether the cached data may be
 * shown.
 */
package com.iflytek.http.protocol.rank;

import com.iflytek.cache.CacheForEverHelper;
import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.utility.DateUtils;
import com.iflytek.utility.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class RankTopResult extends BasePageResult {
    private static final long    serialVersionUID = -8144092495106654602L;
    /**
     *排行列表项
     */
    public ArrayList<RankTop>    tops;

    private final String         timePattern      = "yyyy-MM-dd HH:mm:ss";
    
    /**
     * "0" means no window has been computed; it is not blank, so parsing it fails and
     * checkIsResultInTime returns false.
     */
    public String                mStartTime       = "0";
    
    public String                mEndTime         = "0";
    
    /**
     * Set only by updateList; it stays false when the window check fails and the list is empty.
     */
    private boolean              mNeedShowCache   = false;
    
    public RankTopResult(){
    }
    
    /**
     * 当前时间是否在整体结果的有效期内；无有效期时视为有效
     */
    private boolean checkIsResultInTime(){
        // A blank start or end counts as in time, but an unparsable value such as the initial "0"
        // counts as out of time. A time equal to either bound is inside.
        if (StringUtils.isBlank(mStartTime) || StringUtils.isBlank(mEndTime)){
            return true;
        }
        boolean ret = true;
        Date current = new Date();
        SimpleDateFormat format = new SimpleDateFormat(timePattern,
            Locale.getDefault());
        try {
            Date start = format.parse(mStartTime);
            Date end = format.parse(mEndTime);
            long time = current.getTime();
            long startTime = start.getTime();
            long endTime = end.getTime();
            if (time < startTime || time > endTime) {
                ret = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }
    
    /**
     * 当前时间是否在该排行项的有效期内
     */
    private boolean isDataValued(RankTop top) {
        // An entry missing either time is never current; both bounds are inclusive, as in
        // checkIsResultInTime.
        if (StringUtils.isBlank(top.starttime)
                || StringUtils.isBlank(top.endtime)) {
            return false;
        }
        boolean ret = false;
        Date current = new Date();
        SimpleDateFormat format = new SimpleDateFormat(timePattern,
                Locale.getDefault());
        try {
            Date start = format.parse(top.starttime);
            Date end = format.parse(top.endtime);
            long time = current.getTime();
            long startTime = start.getTime();
            long endTime = end.getTime();
            if (time >= startTime && time <= endTime) {
                ret = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }
    
    public boolean isEmpty(){
        return (tops == null || tops.isEmpty());
    }
    
    public boolean needShowCacheData(){
        return mNeedShowCache;
    }
    
    /**
     * If now is inside the whole-result window (the span every item covers), nothing is checked
     * and the data may be shown. With forceRemove, expired items are removed; otherwise they are
     * only counted as dirty.
     */
    public boolean updateList(boolean forceRemove){
        boolean isDirty = false;
        if (checkIsResultInTime()){
            mNeedShowCache = true;
            return isDirty;
        }
        // An empty or null list returns here without touching mNeedShowCache.
        if (isEmpty()){
            return isDirty;
        }
        Iterator<RankTop> iter = tops.iterator();
        while(iter.hasNext()){
            RankTop top = iter.next();
            if (!isDataValued(top)){
                if (forceRemove){
                    iter.remove();
                }
                isDirty = true;
            }
        }
        // Even without forceRemove, entries that were only counted as expired still trigger a
        // clear and re-save of the cache, and the window is recomputed afterwards.
        if (isDirty){
            CacheForEverHelper.clearRankTop();
            CacheForEverHelper.saveRankTop(this);
            updateTime();
        }
        // Without forceRemove the data may always be shown; with it, any removal hides the cache,
        // so three entries with one expired leave a list of two and a false flag.
        if (!forceRemove){
            mNeedShowCache = true;
        }else {
            mNeedShowCache = isDirty ? false : true;
        }
        return isDirty;
    }
    
    public void updateTime(){
        if (tops == null || tops.isEmpty()){
            mStartTime = "0";
            mEndTime = "0";
        }else{
            // needUpdateFirst stays false until the first entry with both times, which seeds the
            // window; later entries adjust it through DateUtils.isBefore comparisons against the
            // current bounds.
            boolean needUpdateFirst = false;
            for(int i=0;i<tops.size();i++){
                RankTop top = tops.get(i);
                if (!StringUtils.isBlank(top.starttime) 
                        && !StringUtils.isBlank(top.endtime)){
                    if (needUpdateFirst){
                        if (DateUtils.isBefore(timePattern, mStartTime, top.starttime)){
                            mStartTime = top.starttime;
                        }
                        if (!DateUtils.isBefore(timePattern, mEndTime, top.endtime)){
                            mEndTime = top.endtime;
                        }
                    }else{
                        mStartTime = top.starttime;
                        mEndTime = top.endtime;
                        needUpdateFirst = true;
                    }
                }else{
                    // Stepping i back keeps the loop on the element that moved into slot i: for
                    // [a, b without times, c], b goes at i=1, i drops to 0, then returns to 1
                    // where c now sits.
                    tops.remove(top);
                    i--;
                }
            }
        }
    }
}
