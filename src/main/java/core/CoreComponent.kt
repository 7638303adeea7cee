package core

/**
 * The core component that a [app.services.ServiceHolder] is built with next to its tracking
 * provider; the holder keeps it and reads nothing from it, and no other class names it.
 */
interface CoreComponent
