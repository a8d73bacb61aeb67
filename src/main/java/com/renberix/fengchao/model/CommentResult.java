package com.renberix.fengchao.model;

/**
 * The reply to a posted comment. The comment screens only hand it on; no field is read.
 */
public class CommentResult {
}
