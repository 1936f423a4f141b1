package com.oplus.community.circle.db

import com.dalreren.perftest.RemoteKeys
import com.dalreren.perftest.RemoteKeysDao
import com.dalreren.perftest.t3c
import com.dalreren.perftest.we7
import com.dalreren.perftest.xs4

class RemoteKeysDaoImpl(private val database: t3c) : RemoteKeysDao {
  private val remoteKeysInsertionAdapter: xs4<RemoteKeys> =
      RemoteKeysInsertAdapter()

  companion object {
    // Returns an empty list, so no converter is declared for this class.
    fun getRequiredConverters(): List<we7<*>> = emptyList()
  }
}
