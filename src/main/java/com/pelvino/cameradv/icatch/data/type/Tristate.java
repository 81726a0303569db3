package com.pelvino.cameradv.icatch.data.type;

/**
 * Result of an SDK call that can succeed (NORMAL), be refused (FALSE) or fail (ABNORMAL).
 */
public enum Tristate {
    FALSE, NORMAL, ABNORMAL
}
