/*
 * Holds ten public string fields and no logic; as an Ext subclass it is Serializable and can be
 * copied with Ext's shallow clone.
 */
package com.iflytek.stat;

public class DiyExt extends Ext {
    public String name;
    public String id;
    public String audiourl;
    public String simg;
    public String shareurl;
    public String ttsid;
    public String workname;
    public String workid;
    public String workpath;
    public String worktype;
}
