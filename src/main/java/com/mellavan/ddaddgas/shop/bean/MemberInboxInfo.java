package com.mellavan.ddaddgas.shop.bean;

/**
 * The member inbox of the older store page (kept, not filled).
 */
public class MemberInboxInfo {
}
