/*
 * Holds one uzpaytok row as an id and a token.
 */
package com.zalvara.uzpay.data

import android.database.Cursor

class TokenModel(var id: Int, var token: String) {

    companion object {

        /**
         * Reads columns 0 and 1 of the cursor's current row, so the caller must position the
         * cursor first.
         */
        fun getInstance(cursor: Cursor): TokenModel {
            val id: Int = cursor.getInt(0)
            val token: String = cursor.getString(1)
            return TokenModel(id, token)

        }
    }
}
