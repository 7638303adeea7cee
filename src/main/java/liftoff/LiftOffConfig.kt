package liftoff

/** Liftoff's section of the ads config (nothing reads its members in the build). */
interface LiftOffConfig
