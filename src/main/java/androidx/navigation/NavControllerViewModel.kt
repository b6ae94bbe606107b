/*
 * Keeps one ViewModelStore per UUID key inside a single ViewModel, so those stores last as long as
 * this ViewModel does. When the ViewModel is cleared, each store is cleared too. FACTORY builds
 * instances for a ViewModelProvider, and toString lists the live keys for debugging.
 */
package androidx.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.util.HashMap
import java.util.UUID
import androidx.lifecycle.viewmodel.CreationExtras

class NavControllerViewModel : ViewModel() {
    @JvmField
    val viewModelStores = HashMap<UUID, ViewModelStore>()
    /**
     * Clears each store first, so the ViewModels it holds run their own onCleared. Only then does
     * it empty the map, so no stale store can be looked up afterwards.
     */
    public override fun onCleared() {
        for (viewModelStore in viewModelStores.values) {
            viewModelStore.clear()
        }
        viewModelStores.clear()
    }

    override fun toString(): String {
        return buildString {
            append("NavControllerViewModel{")
            append(Integer.toHexString(System.identityHashCode(this@NavControllerViewModel)))
            append("} ViewModelStores (")
            // A manual iterator puts ", " only between keys, giving e.g.
            // "NavControllerViewModel{1a2b3c} ViewModelStores (k1, k2)", or "()" when the map is
            // empty.
            val viewModelStoreOwnersIterator: Iterator<UUID> = viewModelStores.keys.iterator()
            while (viewModelStoreOwnersIterator.hasNext()) {
                append(viewModelStoreOwnersIterator.next())
                if (viewModelStoreOwnersIterator.hasNext()) {
                    append(", ")
                }
            }
            append(')')
        }
    }

    companion object {
        @JvmField
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Unchecked cast: whatever modelClass is asked for, a NavControllerViewModel is
                // returned. An unrelated T therefore fails only where the caller uses the result.
                @Suppress("DEPRECATION") return NavControllerViewModel() as T
            }

            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // Creation extras are ignored and the call goes to the single-argument overload.
                return create(modelClass)
            }
        }
    }
}
