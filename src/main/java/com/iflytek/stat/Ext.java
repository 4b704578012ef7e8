/*
 * Base for statistic extension fields; implementing Cloneable lets the protected clone return a
 * shallow copy instead of throwing.
 */
package com.iflytek.stat;

import java.io.Serializable;

/**
 * 数据统计接口扩展字段
 * 
 */
public class Ext implements Serializable, Cloneable {

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
