// Stand-in for the Health Connect app that the served connect-client talks to: the app is not on this
// machine, so this client answers from its own store (the sleep sessions and the granted permissions).
package healthconnect

import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.aggregate.AggregationResultGroupedByDuration
import androidx.health.connect.client.aggregate.AggregationResultGroupedByPeriod
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ChangesTokenRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.response.ChangesResponse
import androidx.health.connect.client.response.InsertRecordsResponse
import androidx.health.connect.client.response.ReadRecordResponse
import androidx.health.connect.client.response.ReadRecordsResponse
import androidx.health.connect.client.time.TimeRangeFilter
import kotlin.reflect.KClass

object HealthConnectStandIn : HealthConnectClient {
    val records = ArrayList<Record>()
    val granted = HashSet<String>()

    override val permissionController = object : PermissionController {
        override suspend fun getGrantedPermissions(): Set<String> = granted.toSet()
        override suspend fun revokeAllPermissions() = granted.clear()
    }

    /**
     * Health Connect assigns ids to new records; this stub returns each record's own metadata id
     * unchanged.
     */
    override suspend fun insertRecords(records: List<Record>): InsertRecordsResponse {
        this.records.addAll(records)
        return InsertRecordsResponse(records.map { it.metadata.id })
    }

    /**
     * Unlike Health Connect, this ignores the request's time range, origin filter and paging: it
     * returns every stored record of the type, with no page token.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T : Record> readRecords(request: ReadRecordsRequest<T>): ReadRecordsResponse<T> {
        return ReadRecordsResponse(records.filter { request.recordType.isInstance(it) } as List<T>, null)
    }

    fun reset() {
        records.clear()
        granted.clear()
    }

    /**
     * Health Connect carries out these calls; in this stub each one throws
     * UnsupportedOperationException.
     */
    override suspend fun updateRecords(records: List<Record>) = unsupported()
    override suspend fun deleteRecords(recordType: KClass<out Record>, recordIdsList: List<String>, clientRecordIdsList: List<String>) = unsupported()
    override suspend fun deleteRecords(recordType: KClass<out Record>, timeRangeFilter: TimeRangeFilter) = unsupported()
    override suspend fun <T : Record> readRecord(recordType: KClass<T>, recordId: String): ReadRecordResponse<T> = unsupported()
    override suspend fun aggregate(request: AggregateRequest): AggregationResult = unsupported()
    override suspend fun aggregateGroupByDuration(request: AggregateGroupByDurationRequest): List<AggregationResultGroupedByDuration> = unsupported()
    override suspend fun aggregateGroupByPeriod(request: AggregateGroupByPeriodRequest): List<AggregationResultGroupedByPeriod> = unsupported()
    override suspend fun getChangesToken(request: ChangesTokenRequest): String = unsupported()
    override suspend fun getChanges(changesToken: String): ChangesResponse = unsupported()

    private fun unsupported(): Nothing = throw UnsupportedOperationException("not kept by the stand-in")
}
