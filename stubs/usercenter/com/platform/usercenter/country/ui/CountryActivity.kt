package com.platform.usercenter.country.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.platform.usercenter.country.DefaultCountryLoader

/**
 * Stand-in for the vendor user-centre SDK's country picker (usercenter country): lists the known
 * countries; picking one returns its name, region code and calling code.
 */
class CountryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val countries = DefaultCountryLoader.COUNTRIES
        val list = ListView(this)
        list.adapter = ArrayAdapter(
            this, android.R.layout.simple_list_item_1,
            countries.map { "${it.name} ${it.mobilePrefix}" },
        )
        list.setOnItemClickListener { _, _, position, _ ->
            val country = countries[position]
            setResult(
                RESULT_OK,
                Intent()
                    .putExtra(COUNTRY_NAME, country.name)
                    .putExtra(COUNTRY_LANGUAGE, country.language)
                    .putExtra(COUNTRY_CODE, country.mobilePrefix),
            )
            finish()
        }
        setContentView(list)
    }

    companion object {
        const val COUNTRY_NAME = "country_name"
        const val COUNTRY_LANGUAGE = "country_language"
        const val COUNTRY_CODE = "country_code"
    }
}
