package com.dalreren.perftest

/**
 * Loader the profile page's view model holds; it calls nothing on it.
 */
class DataLoader
