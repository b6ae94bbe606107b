package dao

/** The data access object of WorkoutDatabase. */
interface SleepDataCallback
