package permission

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.health.connect.client.PermissionController

/** Asks Health Connect (the app of [providerPackage]) for permissions; answers the ones granted. */
class HealthPermissionContract(providerPackage: String) : ActivityResultContract<Set<String>, Set<String>>() {
    private val contract = PermissionController.createRequestPermissionResultContract(providerPackage)

    override fun createIntent(context: Context, input: Set<String>): Intent = contract.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Set<String> = contract.parseResult(resultCode, intent)
}
