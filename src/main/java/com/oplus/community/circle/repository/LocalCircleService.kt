package com.oplus.community.circle.repository

/**
 * The circle requests kept on the device's side of the circle screens; none goes to the server
 * yet.
 */
interface LocalCircleService
