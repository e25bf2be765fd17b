package com.alibaba.baichuan.trade.biz.core.taoke;

/** Stand-in for the trade SDK's affiliate parameters; the stand-in sends them nowhere. */
public class AlibcTaokeParams {
    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }
}
