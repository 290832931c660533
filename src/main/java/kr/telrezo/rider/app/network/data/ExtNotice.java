/*
 * Wraps a Notice for display by copying its text, registration date and ID, then splitting the
 * text into a title and a description. The title ends at the first newline, or else at the first
 * period, and is never longer than Define.MAX_NOTICE_TITLE characters; a cut title gets "..."
 * appended. The description is the rest of the text, starting at the break character.
 */
package kr.telrezo.rider.app.network.data;

import kr.happycall.driver.api.resp.message.Notice;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.config.Define;

public class ExtNotice extends Notice {

    /**
     * The notice must not be null; the implicit super() call runs first, and then the three fields
     * are copied.
     */
    public ExtNotice(Notice notice) {
        super.setNotice(notice.getNotice());
        super.setRegDt(notice.getRegDt());
        super.setNoticeId(notice.getNoticeId());
        if (!UString.isEmpty(notice.getNotice())) {
            // For example, "Rain\nRoads closed" breaks at 4, giving the title "Rain" and the
            // description "\nRoads closed", so the break character stays at the start of the
            // description (assuming the limit is at least 4).
            int break_point = notice.getNotice().indexOf("\n");
            if (break_point == -1) {
                break_point = notice.getNotice().indexOf(".");
            }
            if (break_point == -1) {
                // With no break character, the title is the first min(length, limit) characters,
                // plus "..." only if the text was longer; the description is the remainder, which
                // is empty when the whole text fits.
                setTitle(notice.getNotice().substring(0, Math.min(notice.getNotice().length(), Define.MAX_NOTICE_TITLE)) + ((notice.getNotice().length() > Define.MAX_NOTICE_TITLE) ? "..." : ""));
                setDesc(notice.getNotice().substring(Math.min(notice.getNotice().length(), Define.MAX_NOTICE_TITLE)));

            } else {
                // A break exactly at the limit is not treated as long, so the title is a full
                // limit-length line with no "...". A longer first line is cut at the limit, so the
                // description starts mid-line.
                boolean maybe_long = (break_point > Define.MAX_NOTICE_TITLE);
                if (maybe_long) {
                    break_point = Define.MAX_NOTICE_TITLE;
                }

                setTitle(notice.getNotice().substring(0, break_point) + (maybe_long ? "..." : ""));
                setDesc(notice.getNotice().substring(break_point));
            }

        } else {
            // Empty notice text gets fixed placeholder strings for both title and description.
            setTitle("타이틀 없음");
            setDesc("내용 없음");
        }
    }

    /**
     * Both fields are always assigned by the constructor, in one branch or the other.
     */
    String title;
    String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
