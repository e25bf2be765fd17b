package com.alibaba.baichuan.trade.biz.context;

/** Stand-in for the trade SDK's result of a finished purchase. */
public class AlibcTradeResult {
}
