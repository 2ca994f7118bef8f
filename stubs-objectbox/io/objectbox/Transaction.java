// Stands in for ObjectBox on machines where its native library is not served (Arm): a plain in-memory store.
package io.objectbox;

/**
 * 只作为游标的参数；存储在内存里，写入由 Box 同步
 */
public class Transaction {
    Transaction() {
    }
}
