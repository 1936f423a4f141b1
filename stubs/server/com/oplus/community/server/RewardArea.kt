package com.oplus.community.server

import com.google.gson.JsonParser
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.time.temporal.WeekFields

/**
 * Rewards (`/reward/...`): daily check-in with its reminder and weekly record, points and their
 * history, tasks (reading and browsing threads earn points) and medals.
 */
internal object RewardArea {

    const val POINTS_CHECK_IN = 5
    const val POINTS_READ = 2
    private const val WALL_ROW = 3
    /** The reading task (action 2000): a thread counts once it was read this long. */
    const val READ_SECONDS = 10

    class PointRecord(val id: Long, val userId: Long, val points: Int, val title: String, val time: Long)

    class Medal(val id: Long, val name: String, val icon: String, val starGrade: Int, val groupName: String, val condition: (Store, User) -> Boolean)

    class Task(val id: Long, val categoryId: Long, val name: String, val points: Int, val action: Int)

    class Tables {
        val checkIns = HashMap<Long, MutableSet<LocalDate>>()
        val reminders = HashSet<Long>()
        val records = ArrayList<PointRecord>()
        val medals = LinkedHashMap<Long, Medal>()
        val received = HashMap<Long, MutableSet<Long>>()
        /** When a user (first) received a medal (second). */
        val receivedTimes = HashMap<Pair<Long, Long>, Long>()
        val equipped = HashMap<Long, Long>()
        val taskCategories = LinkedHashMap<Long, String>()
        val tasks = LinkedHashMap<Long, Task>()
        val reading = HashMap<Pair<Long, Long>, Long>()
        val rewardedReads = HashSet<Pair<Long, Long>>()
    }

    fun tables(store: Store) = store.tables { Tables() }

    private val Request.reward get() = tables(store)

    private fun today(store: Store): LocalDate = Instant.ofEpochMilli(store.now()).atZone(ZoneOffset.UTC).toLocalDate()

    fun points(store: Store, user: User): Int = tables(store).records.filter { it.userId == user.id }.sumOf { it.points }

    private fun earn(store: Store, user: User, points: Int, title: String) {
        tables(store).records.add(PointRecord(store.newId(), user.id, points, title, store.now()))
    }

    fun addMedal(store: Store, name: String, starGrade: Int, group: String, condition: (Store, User) -> Boolean) =
        Medal(store.newId(), name, "", starGrade, group, condition).also { tables(store).medals[it.id] = it }

    fun addTask(store: Store, category: String, name: String, points: Int, action: Int): Task {
        val tables = tables(store)
        val categoryId = tables.taskCategories.entries.firstOrNull { it.value == category }?.key
            ?: store.newId().also { tables.taskCategories[it] = category }
        return Task(store.newId(), categoryId, name, points, action).also { tables.tasks[it.id] = it }
    }

    private fun medalJson(req: Request, medal: Medal, owner: User): Map<String, Any?> {
        val received = req.reward.received[owner.id].orEmpty()
        return linkedMapOf(
            "id" to medal.id, "name" to medal.name, "icon" to medal.icon, "starGrade" to medal.starGrade,
            "groupName" to medal.groupName,
            "acquired" to (medal.id in received),
            "acquiredTime" to req.reward.receivedTimes[owner.id to medal.id],
            "receivable" to (medal.id !in received && medal.condition(req.store, owner)),
            "equipped" to (req.reward.equipped[owner.id] == medal.id)
        )
    }

    private fun taskJson(req: Request, task: Task) = linkedMapOf(
        "id" to task.id, "categoryId" to task.categoryId, "name" to task.name, "points" to task.points, "action" to task.action.toLong(),
        "finished" to (req.user != null && req.reward.records.any { it.userId == req.user.id && it.title == task.name && today(req.store) == dayOf(it.time) }),
        "actionParam" to (if (task.action == 2000) "{\"viewThreadDurationSecond\":$READ_SECONDS}" else null)
    )

    private fun dayOf(time: Long) = Instant.ofEpochMilli(time).atZone(ZoneOffset.UTC).toLocalDate()

    /** The community site's member center page: the app opens it as its points mall. */
    const val MEMBER_CENTER = "https://forum.vendor.example/reward/pointsMall"

    fun register(server: CommunityServer) = with(server) {
        store.userCounters.add { user -> mapOf("medalCount" to tables(store).received[user.id].orEmpty().size) }
        get("/reward/api/checkIn/v1/today", auth = true) { req -> if (today(req.store) in req.reward.checkIns[req.me.id].orEmpty()) 1 else 0 }
        post("/reward/api/checkIn/v1/checkIn") { req ->
            val days = req.reward.checkIns.getOrPut(req.me.id) { mutableSetOf() }
            if (!days.add(today(req.store))) badRequest("Already checked in today")
            earn(req.store, req.me, POINTS_CHECK_IN, "Check-in")
            var streak = 0
            var day = today(req.store)
            while (day in days) { streak++; day = day.minusDays(1) }
            linkedMapOf("points" to POINTS_CHECK_IN, "continuousDays" to streak, "totalPoints" to points(req.store, req.me))
        }
        get("/reward/api/checkIn/v1/record", auth = true) { req ->
            val weekStart = today(req.store).with(WeekFields.ISO.dayOfWeek(), 1).plusWeeks((req.optInt("weekNum") ?: 0).toLong())
            val days = req.reward.checkIns[req.me.id].orEmpty()
            var streak = 0
            var day = today(req.store).let { if (it in days) it else it.minusDays(1) }
            while (day in days) { streak++; day = day.minusDays(1) }
            linkedMapOf(
                "weekNum" to (req.optInt("weekNum") ?: 0),
                "continuousDays" to streak,
                "url" to MEMBER_CENTER,
                "records" to (0L..6L).map { i ->
                    weekStart.plusDays(i).let { d ->
                        linkedMapOf("date" to d.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(), "checkedIn" to (d in days),
                            "points" to if (d in days) POINTS_CHECK_IN else 0)
                    }
                }
            )
        }
        post("/reward/api/checkIn/v1/reminder") { req -> req.reward.reminders.add(req.me.id); true }
        post("/reward/api/checkIn/v1/reminder/cancel") { req -> req.reward.reminders.remove(req.me.id); true }

        get("/reward/api/points/v1/info", auth = true) { req ->
            val today = today(req.store)
            linkedMapOf("uid" to req.me.id.toString(), "amount" to points(req.store, req.me).toLong(), "countryCode" to "US",
                "storeUrl" to "${req.server.baseUrl}store", "creditCSUrl" to null, "creditCSRegion" to null,
                "todayPoints" to req.reward.records.filter { it.userId == req.me.id && dayOf(it.time) == today }.sumOf { it.points })
        }
        get("/reward/api/points/v1/history", auth = true) { req ->
            val mine = req.reward.records.filter { it.userId == req.me.id }.sortedByDescending { it.id }
            val lastId = req.optLong("lastId")
            val after = if (lastId == null) mine else mine.filter { it.id < lastId }
            val rows = after.take(req.limit())
            linkedMapOf("rows" to rows.map { linkedMapOf("id" to it.id, "points" to it.points, "title" to it.title, "time" to it.time) },
                "lastId" to rows.lastOrNull()?.id, "next" to (rows.size < after.size))
        }
        get("/reward/api/task/v1/categories") { req ->
            req.reward.taskCategories.entries.mapIndexed { i, it -> linkedMapOf("id" to it.key, "name" to it.value, "rank" to i + 1) }
        }
        get("/reward/api/task/v1/list") { req ->
            val ids = categoryIds(req).toSet()
            req.reward.tasks.values.filter { it.categoryId in ids }.map { taskJson(req, it) }
        }
        get("/reward/api/task/v1/user", auth = true) { req -> req.reward.tasks.values.map { taskJson(req, it) } }
        post("/reward/api/task/v1/read/start") { req ->
            val thread = ThreadArea.thread(req.store, req.long("contentId"))
            req.reward.reading[req.me.id to thread.id] = req.store.now()
            true
        }
        post("/reward/api/task/v1/read/finish") { req ->
            val thread = ThreadArea.thread(req.store, req.long("contentId"))
            req.reward.reading.remove(req.me.id to thread.id) ?: badRequest("Reading was not started")
            if (req.reward.rewardedReads.add(req.me.id to thread.id)) earn(req.store, req.me, POINTS_READ, "Read a thread")
            true
        }
        post("/reward/api/task/v1/browse/check") { req -> browseState(req) }
        post("/reward/api/task/v2/browse/check") { req -> browseState(req) }

        get("/reward/api/medal/v1/detail") { req ->
            val owner = req.store.user(req.optLong("uid") ?: req.me.id)
            val medals = req.optString("id")?.let { id -> listOf(req.reward.medals[id.toLongOrNull()] ?: notFound("Medal")) } ?: req.reward.medals.values
            medals.map { medalJson(req, it, owner) }
        }
        get("/reward/api/medal/v1/groups") { req ->
            val owner = req.store.user(req.optLong("uid") ?: req.me.id)
            val groups = req.reward.medals.values.groupBy { it.groupName }
            linkedMapOf("total" to req.reward.medals.size, "acquired" to req.reward.received[owner.id].orEmpty().size,
                "groups" to groups.map { (name, medals) ->
                    // A group shows one row of the wall's three-column grid; "more" leads to the sub list of its grade.
                    linkedMapOf("name" to name, "starGrade" to medals.first().starGrade, "more" to (medals.size > WALL_ROW),
                        "medals" to medals.take(WALL_ROW).map { medalJson(req, it, owner) })
                })
        }
        get("/reward/api/medal/v1/page") { req ->
            val owner = req.store.user(req.long("uid"))
            val grade = req.optInt("starGrade") ?: 0
            val medals = req.reward.medals.values.filter { grade <= 0 || it.starGrade == grade }
            page(medals.map { medalJson(req, it, owner) }, req.page(), req.limit())
        }
        get("/reward/api/medal/v1/recent") { req ->
            val owner = req.store.user(req.optLong("uid") ?: req.me.id)
            val received = req.reward.received[owner.id].orEmpty().mapNotNull { req.reward.medals[it] }
            linkedMapOf("total" to received.size, "medals" to received.takeLast(3).map { medalJson(req, it, owner) })
        }
        post("/reward/api/medal/v1/receive") { req ->
            val medal = req.reward.medals[req.optLong("medalId") ?: req.long("id")] ?: notFound("Medal")
            if (!medal.condition(req.store, req.me)) forbidden("The medal's condition is not met")
            if (!req.reward.received.getOrPut(req.me.id) { mutableSetOf() }.add(medal.id)) badRequest("Already received")
            req.reward.receivedTimes[req.me.id to medal.id] = req.store.now()
            true
        }
        post("/reward/api/medal/v1/equip") { req ->
            val medal = req.reward.medals[req.optLong("medalId") ?: req.long("id")] ?: notFound("Medal")
            if (medal.id !in req.reward.received[req.me.id].orEmpty()) forbidden("The medal was not received")
            req.reward.equipped[req.me.id] = medal.id
            true
        }
    }

    /**
     * The categories whose tasks are asked for: ids, or the categories themselves as a JSON list
     * (the points mall sends the list it received).
     */
    private fun categoryIds(req: Request): List<Long> {
        val text = req.string("cIds")
        if (!text.trimStart().startsWith("[")) return req.longs("cIds")
        return JsonParser.parseString(text).asJsonArray.map { if (it.isJsonObject) it.asJsonObject.get("id").asLong else it.asLong }
    }

    private fun browseState(req: Request): Map<String, Any?> {
        val thread = ThreadArea.thread(req.store, req.long("contentId"))
        val started = req.reward.reading[req.me.id to thread.id]
        val counted = if ((req.me.id to thread.id) in req.reward.rewardedReads) 1 else 0
        return linkedMapOf("hasTask" to ((req.me.id to thread.id) !in req.reward.rewardedReads), "points" to POINTS_READ,
            // The task ("Read a thread") asks for one thread; this one counts once read.
            "taskProgress" to linkedMapOf("totalCount" to 1, "completedCount" to counted, "status" to counted, "currentNum" to counted),
            "readSeconds" to (started?.let { ChronoUnit.SECONDS.between(Instant.ofEpochMilli(it), Instant.ofEpochMilli(req.store.now())) } ?: 0))
    }
}
