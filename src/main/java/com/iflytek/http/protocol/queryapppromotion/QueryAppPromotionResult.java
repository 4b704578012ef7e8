/*
 * Holds the list and grid promotions of a reply and decides, against a cached earlier reply,
 * whether a red dot should show. needShowReddot and synchroCache match entries with
 * AppPromotion.equals and carry the clicked state from cached entries to new ones; merge appends a
 * later page.
 */
package com.iflytek.http.protocol.queryapppromotion;

import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用促销返回结果
 * 
 */
public class QueryAppPromotionResult extends BasePageResult {

    private static final long  serialVersionUID = -7396583038744225751L;
    public ArrayList<AppPromotion> lproms;
    public ArrayList<AppPromotion> gproms;

    public List<AppPromotion> getListProms() {
        return lproms;
    }
    
    public List<AppPromotion> getGridProms() {
        return gproms;
    }
    
    /**
     * 添加列表数据
     * @param proms
     */
    public void addListProms(ArrayList<AppPromotion> proms){
        // A null argument does nothing; otherwise the list is created on first use and entries are
        // appended, duplicates included.
        if(proms == null){
            return;
        }
        if (lproms == null) {
            lproms = new ArrayList<AppPromotion>();
        }
        lproms.addAll(proms);
    }
    
    /**
     * 添加Grid数据
     * @param proms
     */
    public void addGridProms(ArrayList<AppPromotion> proms){
        if(proms == null){
            return;
        }
        if (gproms == null) {
            gproms = new ArrayList<AppPromotion>();
        }
        gproms.addAll(proms);
    }
    /**
     * 确定是否需要显示小红点
     * 
     * <p>
     * 如果刷新Item上面的焦点数据和本地缓存相同，则继续上次点击状态
     * </p>
     * 
     * @param cacheData 本地缓存数据
     * @return
     */
    public boolean needShowReddot(QueryAppPromotionResult cacheData) {
        if (this.lproms == null || this.lproms.size() == 0) {
            return false;
        }

        // Returns true at the first list entry that has reddot 1, is not yet clicked, and either
        // has no cache or has an equal cached entry not both reddot 1 and clicked. Example: new A
        // matches cached A with reddot 1 and clicked, so A is marked clicked and skipped. If
        // nothing else qualifies, the result is false. A new entry with no equal cached entry
        // never gives true.
        for (AppPromotion record : this.lproms) {
            if(record == null){
                continue;
            }
            if (!StringUtils.isSameText(AppPromotion.RED_DOT_YES, record.reddot) || record.hasClickedReddot) {
                continue;
            }

            // 找到焦点数据，判断是否和本地缓存相同
            if (cacheData == null || cacheData.lproms == null) {
                return true;
            }

            for (AppPromotion cacheRecord : cacheData.lproms) {
                if(cacheRecord == null){
                    continue;
                }
                // 找到相同数据
                if (cacheRecord.equals(record)) {
                    // 根据缓存数据设定点击状态，如果焦点数据已经点击过，则不需要继续展示
                    if ((StringUtils.isSameText(AppPromotion.RED_DOT_YES, cacheRecord.reddot) && cacheRecord.hasClickedReddot) || record.hasClickedReddot) {
                        // Side effect: copies the cached clicked state onto the new entry, so
                        // later checks skip it.
                        record.hasClickedReddot = true;
                        continue;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将缓存中的已点击内容同步到新数据中，防止同一内容再次变为未点击状态
     * 
     * @param cacheData
     */
    public void synchroCache(QueryAppPromotionResult cacheData) {
        if (this.lproms == null || cacheData == null || cacheData.lproms == null) {
            return;
        }

        for (AppPromotion record : this.lproms) {
            if(record == null || cacheData.lproms == null){
                continue;
            }
            for (AppPromotion cacheRecord : cacheData.lproms) {
                if(cacheRecord == null){
                    continue;
                }
                // 找到相同的数据,继续上次的点击状态
                if (cacheRecord.equals(record)) {
                    // Only an equal cached entry with reddot 1 and clicked true passes on its
                    // state; new entries are never set back to unclicked here.
                    if (!StringUtils.isSameText(AppPromotion.RED_DOT_YES, cacheRecord.reddot) || !cacheRecord.hasClickedReddot) {
                        continue;
                    }

                    record.hasClickedReddot = true;
                }
            }
        }
    }

    /**
     * Overloads rather than overrides the base merge, so it runs only when the argument's static
     * type is QueryAppPromotionResult. Entries are appended only to lists that already exist here;
     * a null list on this side is left null.
     */
    public void merge(QueryAppPromotionResult newData) {
        super.merge(newData);
        if (this.lproms != null && newData != null && newData.getListProms() != null) {
            this.lproms.addAll(newData.getListProms());
        }
        if (this.gproms != null && newData != null && newData.getGridProms() != null) {
            this.gproms.addAll(newData.getGridProms());
        }
    }
}
