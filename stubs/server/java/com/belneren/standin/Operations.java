/*
 * Stand-in for the school platform's server: THE table of operation groups. Each feature group is
 * one class that registers its operations on Routes (see Routes for how). A new group adds its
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
                new LoginOps(),      // login, SMS code, captcha, token, own user info
                new ConfigOps(),     // app config and version check
                new GrowthOps(),     // growth records, the home feed, comments, likes, album, growth messages
                new HomeOps(notices), // main screen and home tab: points, modules, ads, pop-up notice, classes
                new ChatOps(),       // address book, chat groups
                new RegisterOps(),   // registration, password reset, first set-up
                new MineOps(),       // profile, password, mobile, school change, feedback, black list
                new TopicOps(),      // topics (list, hot and mine, detail, feed) and the find screen's sections
                new CampusOps(),     // campus activities: action centre, drama, works and votes, team feedback, gardener tasks
                new ClassOps(),      // my subjects and classes, a class's students, adding and leaving classes
                new WebOps(),        // web pages of the WebView screens, with their bridge calls
                new HomeworkOps(),   // homework: assign, list, read and submitted, reminders, evaluation; maths homework
                new SendQueueOps(),  // the background send queue's timing reports
                notices,             // class notices, attachments, unread lists, push inbox, messages-tab counters
                new EvaluateOps(),   // evaluation: red flowers, reminders, smileys, records and statistics
                new WordsOps(),      // teacher's words with voice, recorded voices, reading recordings
                new CourseOps(),     // courses, course orders and payment, member goods codes, the paid-member page
        };
    }
}
