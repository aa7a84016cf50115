/*
 * Stand-in for the school platform's server: THE table of operation groups. Each feature group is
 * one class that registers its operations on Routes (see Routes for how). A part adds its group
 * class next to these files and one line to groups() below.
 */
package com.belneren.standin;

final class Operations {

    /** One feature group of operations. */
    interface Group {
        void register(Routes r, State s);
    }

    private Operations() {
    }

    static Group[] groups() {
        NoticeOps notices = new NoticeOps();
        return new Group[] {
                new DebugOps(),      // /__standin/... : what tests read or force (never called by the app)
                new MediaStore(),    // media CDN hosts: upload (PUT/POST) and download (GET)
                new LoginOps(),      // login, SMS code, captcha, token, own user info (issue 3)
                new ConfigOps(),     // app config and version check (issue 3)
                new GrowthOps(),     // growth records, the home feed, comments, likes, album, growth messages (issue 10)
                new HomeOps(notices), // main screen and home tab: points, modules, ads, pop-up notice, classes (issue 7)
                new ChatOps(),       // address book, chat groups (issue 9)
                new RegisterOps(),   // registration, password reset, first set-up (P01, issue 6)
                new MineOps(),       // profile, password, mobile, school change, feedback, black list (issue 16)
                new TopicOps(),      // topics (list, hot and mine, detail, feed) and the find screen's sections (issue 19)
                new CampusOps(),     // campus activities: action centre, drama, works and votes, team feedback, gardener tasks (issue 18)
                new ClassOps(),      // my subjects and classes, a class's students, adding and leaving classes (issue 15)
                new WebOps(),        // web pages of the WebView screens, with their bridge calls (issue 13)
                new HomeworkOps(),   // homework: assign, list, read and submitted, reminders, evaluation; maths homework (issue 12)
                new SendQueueOps(),  // the background send queue's timing reports (P16, issue 21)
                notices,             // class notices, attachments, unread lists, push inbox, messages-tab counters (issue 8)
                new EvaluateOps(),   // evaluation: red flowers, reminders, smileys, records and statistics (issue 11)
                new WordsOps(),      // teacher's words with voice, recorded voices, reading recordings (P15, issue 20)
                new CourseOps(),     // courses, course orders and payment, member goods codes, the paid-member page (issue 17)
        };
    }
}
