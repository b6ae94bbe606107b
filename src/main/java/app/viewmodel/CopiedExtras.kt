package app.viewmodel

/**
 * Creation extras that start with a copy of the entries of the given extras.
 */
class CopiedExtras(initialExtras: CreationExtras) : CreationExtras() {
    init {
        this.map.putAll(initialExtras.map)
    }
}
