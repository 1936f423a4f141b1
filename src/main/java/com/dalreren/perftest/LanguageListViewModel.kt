/*
 * Holds a language list that is rebuilt on the IO dispatcher each time refresh() pushes a trigger
 * value. Each rebuild puts an entry built from selectedLanguage first and the merchant's languages
 * after it. It then swaps the new list into languageList under a lock and emits Unit so observers
 * re-read languages. A rebuild runs only while languageLiveData is observed, because switchMap and
 * the liveData builder stay inactive without observers.
 */
package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.oplus.community.common.entity.LanguageInfoDTO
import kotlinx.coroutines.Dispatchers

class LanguageListViewModel : ViewModel() {

    private val languageList = mutableListOf<LanguageInfoDTO>()

    /**
     * Returns a copy taken under the same lock the rebuild uses, so readers never see a
     * half-filled list.
     */
    val languages: List<LanguageInfoDTO>
        get() = synchronized(languageList) { languageList.toList() }
    private var selectedLanguage: String = ""

    fun setSelectedLanguage(language: String) {
        selectedLanguage = language
    }

    fun getSelectedLanguage(): String = selectedLanguage

    private val refreshTrigger = MutableLiveData<Unit>()

    val languageLiveData: LiveData<Unit> = refreshTrigger.switchMap {
        liveData(Dispatchers.IO) {
            val checked = ActivityUtils.getCheckedLanguage()
            // True when no language is checked or its code is null or empty; for example, checked
            // null gives null != false, which is true.
            val isHasChecked = checked?.let { it.getLanguageCode().isNullOrEmpty() } != false
            val newList = mutableListOf<LanguageInfoDTO>()
            //是否是系统跟随这一项
            val isSystem = LanguageInfoDTO.fromLanguage(selectedLanguage)
            isSystem.setChecked(isHasChecked)
            newList.add(isSystem)
            val merchantInfo = AppComponent.instance.getMerchantManager().getMerchantInfo()
            val list = merchantInfo?.let { m ->
                AppUtil.getLanguageList(m)
            }
            if (!list.isNullOrEmpty()) {
                // Merchant entries are marked by matching code only when a real language is
                // checked.
                if (!isHasChecked) {
                    list.forEach {
                        it.setChecked(it.getLanguageCode() == checked?.getLanguageCode())
                    }
                }
                newList.addAll(list)
            }
            synchronized(languageList) {
                languageList.clear()
                languageList.addAll(newList)
            }
            emit(Unit)
        }
    }

    fun refresh() {
        refreshTrigger.value = Unit
    }
}
