/*
 * Holds one achievement as a Room row and as a Parcelable, so the same object can be stored
 * through the achievement DAO and passed between Android components. The descriptive fields are
 * vals, and progress, state and date are vars that change as the player advances. equals and
 * hashCode cover all twelve constructor fields, and writeToParcel and ParcelCreator must keep the
 * same field order.
 */
package com.lorrafen.sudoku.achievement

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import achievement.AchievementState

/**
 * A new row starts with progress 0, state 0 and an empty date unless the caller supplies them; id
 * alone is the primary key.
 */
@Entity
class Achievement(
    @PrimaryKey
    val id: String,
    val resName: String,
    val resIcon: String,
    val condition: String,
    val displayProgress: Boolean,
    val category: String,
    val points: Int,

    val position: Int,
    val target: Int,

    var progress: Int = 0,
    var state: Int = 0,
    var date: String = ""
) : Parcelable {

    // State 2 marks a completed achievement
    val isCompleted: Boolean
        get() = state == 2

    /**
     * True for every state other than 2, including the default 0.
     */
    val isNotCompleted: Boolean
        get() = !isCompleted

    override fun describeContents(): Int = 0

    /**
     * Two instances with the same id but different progress, state or date are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Achievement) return false

        if (id != other.id) return false
        if (resName != other.resName) return false
        if (resIcon != other.resIcon) return false
        if (condition != other.condition) return false
        if (displayProgress != other.displayProgress) return false
        if (category != other.category) return false
        if (points != other.points) return false
        if (position != other.position) return false
        if (target != other.target) return false
        if (progress != other.progress) return false
        if (state != other.state) return false
        if (date != other.date) return false

        return true
    }

    /**
     * Folds the same fields as equals with the multiplier 31, and displayProgress adds 1 or 0, so
     * the hash changes whenever progress, state or date is reassigned.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + resName.hashCode()
        result = 31 * result + resIcon.hashCode()
        result = 31 * result + condition.hashCode()
        result = 31 * result + (if (displayProgress) 1 else 0)
        result = 31 * result + category.hashCode()
        result = 31 * result + points
        result = 31 * result + position
        result = 31 * result + target
        result = 31 * result + progress
        result = 31 * result + state
        result = 31 * result + date.hashCode()
        return result
    }

    /**
     * Shows state as text through AchievementState.asString.
     */
    override fun toString(): String {
        return "Achievement(" +
                "id='$id', " +
                "category='$category', " +
                "position=$position, " +
                "target=$target, " +
                "progress=$progress, " +
                "state=${AchievementState.asString(state)}, " +
                "date=$date)"
    }

    /**
     * Writes displayProgress as the int 1 or 0, and createFromParcel reads the fields back by
     * position, so both orders must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(resName)
        writeString(resIcon)
        writeString(condition)
        writeInt(if (displayProgress) 1 else 0)
        writeString(category)
        writeInt(points)
        writeInt(position)
        writeInt(target)
        writeInt(progress)
        writeInt(state)
        writeString(date)
    }

    class ParcelCreator : Parcelable.Creator<Achievement> {

        /**
         * Each !! throws if a string comes back null, and readInt() != 0 turns the stored 1 or 0
         * back into a Boolean.
         */
        override fun createFromParcel(parcel: Parcel): Achievement =
            with(parcel) {
                Achievement(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt() != 0,
                    readString()!!,
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readString()!!
                )
            }

        override fun newArray(size: Int): Array<Achievement?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Achievement> = ParcelCreator()
    }
}
