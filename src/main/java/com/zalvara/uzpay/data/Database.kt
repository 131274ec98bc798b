/*
 * Holds one shared Database, built once by init, and reads rows of the uzpaytok table through
 * mDatabase.
 */
package com.zalvara.uzpay.data

import android.content.Context
import android.database.Cursor

class Database(context: Context) : DBHelper(context, "uzpaytok.mp3") {
    companion object {
        private var database: Database? = null

        fun init(context: Context) {
            // Only the first call creates the instance; later calls ignore their context.
            if (database == null)
                database = Database(context)
        }

        /**
         * Returns null until init has run.
         */
        fun getInstance(): Database? {
            return database
        }
    }


    /**
     * Returns the open cursor, so the caller must close it.
     */
    fun getTokenUzPay(): Cursor? {
        return mDatabase.rawQuery("select * from uzpaytok", null)
    }

    fun getTokenId(id: Int): ArrayList<TokenModel> {
        val arrayList = ArrayList<TokenModel>()
        val cursor: Cursor = mDatabase.rawQuery(
            "select * from uzpaytok where uzpaytok.id=?",
            arrayOf(id.toString())
        )
        // On an empty result the cursor is already after the last row, so the list comes back
        // empty.
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val tokenId = cursor.getInt(0)
            val token: String = cursor.getString(cursor.getColumnIndex("token"))
            arrayList.add(TokenModel(tokenId, token))
            cursor.moveToNext()
        }
        cursor.close()
        return arrayList
    }

}
