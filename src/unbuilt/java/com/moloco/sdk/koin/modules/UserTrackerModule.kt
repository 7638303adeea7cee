/*
 * Binds user-tracking implementations to their interfaces in Koin, so callers inject interfaces;
 * constructor arguments are resolved from the container when first needed.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.services.usertracker.UUIDUserIdentifierGenerator
import com.moloco.sdk.internal.services.usertracker.UserIdentifierRepository
import com.moloco.sdk.internal.services.usertracker.UserIdentifierRepositoryImpl
import com.moloco.sdk.internal.services.usertracker.UserTrackerIdentifierGenerator
import com.moloco.sdk.internal.services.usertracker.UserTrackerService
import com.moloco.sdk.internal.services.usertracker.UserTrackerServiceImpl
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Koin module for the UserTracker feature. Includes the UserIdentifierRepository,
 * UserTrackerIdentifierGenerator(UUID), and UserTrackerService.
 */
val UserTrackerModule: Module = module {
    // One shared repository instance per Koin container.
    singleOf(::UserIdentifierRepositoryImpl) { bind<UserIdentifierRepository>() }
    // Factory scope: every resolution of the generator interface builds a fresh instance.
    factoryOf(::UUIDUserIdentifierGenerator) { bind<UserTrackerIdentifierGenerator>() }
    // Single service instance, built lazily on first request.
    singleOf(::UserTrackerServiceImpl) { bind<UserTrackerService>() }
}
