/*
 * Runs once per process start to set up the shared singletons, then records itself for the
 * instance accessor.
 */
package com.zalvara.uzpay.app

import android.app.Application
import com.zalvara.uzpay.constdatas.RegionsData
import com.zalvara.uzpay.constdatas.TypeLoadData
import com.zalvara.uzpay.data.Database

class InitApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Database is set up first because Constants.TOKEN reads from it when Constants is first
        // used.
        Database.init(this)
        TypeLoadData.initType(this)
        RegionsData.initType(this)
        singleton = this
    }

    override fun onTerminate() {
        super.onTerminate()
        Database
            .getInstance()!!
            .close()

    }

    companion object {
        private var singleton: InitApplication? = null
        val instance: InitApplication
            get() {
                // If onCreate has not yet stored the system-created object, this builds a plain
                // InitApplication instead.
                if (null == singleton) {
                    singleton = InitApplication()
                }
                return singleton as InitApplication
            }
    }
}
