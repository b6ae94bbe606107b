package handler

/** The meditation page's name for the music screens' EffectCollector. */
typealias EffectHandler = effect.EffectCollector
