package com.dalvavo.cleartools.bean;

/**
 * Each instance holds one row of ps -A output, with columns mapped as in the sample row below.
 */
public class ProcessInfo {
    public String user; //用户
    public int pid; //对应 PID
    public int ppid; //对应 PPID
    public int rss;  //对应 RSS
    public int vSize; //对应 VSIZE
    public String processName;//对应进程名称


//    进程名称(ps -A))

//    用户(ps -A)      PID                 线程名(ps -A)
//    root     204  1   2929844  31336 SyS_epoll_ epoll_event_ctl 0 S com.google.android.gms.persistent
//    ^         ^  ^      ^      ^
//    USER      |  PPID   VSIZE   RSS
//    PID
//
//    信息获取：
//    所有用户进程。ps -A
//    所有用户进程 状态态 ps -A | grep root
}
