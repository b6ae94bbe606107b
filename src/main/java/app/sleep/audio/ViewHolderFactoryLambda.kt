/*
 * Creates a new DurationViewHolder of the held DurationAdapter each time it is invoked.
 */
package app.sleep.audio

internal class ViewHolderFactoryLambda(val owner: DurationAdapter) : () -> DurationAdapter.DurationViewHolder {
    override fun invoke(): DurationAdapter.DurationViewHolder {
        return this.owner.DurationViewHolder()
    }
}
